/*
 * Gives a disguised aberration near a chatting player a chance to queue a delayed reply. On each
 * server chat message it gathers the disguised aberrations around the speaker and picks one at
 * random. If that one has no reply waiting and the chance roll passes, it stores a random English
 * or Portuguese line and a tick delay on that entity.
 */
package com.rallazo.event;

import com.rallazo.AberrationConstants;
import com.rallazo.entity.AberrationEntity;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "aberration")
public class ChatReplyHandler {

    @SubscribeEvent
    public static void onServerChat(ServerChatEvent event) {
        ServerPlayer player = event.getPlayer();
        if (player == null) return;
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) return;

        // Find only disguised aberrations within 16 blocks
        AABB area = player.m_20191_().m_82400_(AberrationConstants.DISGUISE_CHAT_REPLY_RADIUS);
        List<AberrationEntity> nearby = serverLevel.m_6443_(
                AberrationEntity.class, area, AberrationEntity::isDisguised);

        if (nearby.isEmpty()) return;

        AberrationEntity aberration = nearby.get(serverLevel.m_213780_().m_188503_(nearby.size()));
        // Only the randomly chosen aberration is checked. If it is still waiting, this message
        // gets no reply, even when another nearby aberration is free.
        if (aberration.chatReplyTicks > 0) return; // already pending a reply

        // 1/3 chance to reply
        if (serverLevel.m_213780_().m_188503_(AberrationConstants.DISGUISE_CHAT_REPLY_CHANCE) != 0) return;

        // Reply in PT or EN, picked at random
        boolean usePt = serverLevel.m_213780_().m_188499_();
        String[] pool = usePt ? AberrationConstants.DISGUISE_CHAT_REPLIES_PT
                               : AberrationConstants.DISGUISE_CHAT_REPLIES_EN;
        String reply = pool[serverLevel.m_213780_().m_188503_(pool.length)];

        // Delay: 20 ticks min (1 s), up to 49 ticks more → 1–3.45 seconds
        int delay = AberrationConstants.DISGUISE_CHAT_REPLY_DELAY_MIN_TICKS
                + serverLevel.m_213780_().m_188503_(AberrationConstants.DISGUISE_CHAT_REPLY_DELAY_MAX_TICKS
                        - AberrationConstants.DISGUISE_CHAT_REPLY_DELAY_MIN_TICKS);

        // The random draw above stays below its bound, so the delay runs from the MIN constant up
        // to MAX minus one ticks, and MAX must exceed MIN. A positive chatReplyTicks is what makes
        // the check above skip this aberration on later messages.
        aberration.chatReplyPending = reply;
        aberration.chatReplyTicks = delay;
    }
}
