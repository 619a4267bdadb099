// Stand-in for Minecraft's ServerPlayer: messages, advancements, connection and teleporting between levels.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this); // connection
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    public final List<String> chat = new ArrayList<>(), actionBar = new ArrayList<>();

    public ServerPlayer(ServerLevel level, GameProfile profile) { super(level, profile); }

    @Override public void m_146870_() { super.m_146870_(); ((ServerLevel) level).removePlayer(this); } // the level drops a removed player

    @Override
    protected void die(DamageSource source) { // the kill packet opens the death screen on the local client
        super.die(source);
        Minecraft mc = Minecraft.instance;
        // The screen always says You died! and is never hardcore; Minecraft shows the death
        // message and the world's hardcore flag.
        if (mc != null && mc.player == this) mc.execute(() -> mc.m_91152_(new DeathScreen(Component.m_237113_("You died!"), false)));
    }

    public PlayerAdvancements m_8960_() { return advancements; } // getAdvancements
    @Override public void m_213846_(Component message) { chat.add(message.getString()); } // sendSystemMessage
    @Override public void m_5661_(Component message, boolean bar) { (bar ? actionBar : chat).add(message.getString()); } // displayClientMessage

    public void m_8999_(ServerLevel to, double x, double y, double z, float yRot, float xRot) { // teleportTo
        if (to != level) {
            ((ServerLevel) level).removePlayer(this);
            level = to;
            to.addPlayer(this);
        }
        m_7678_(x, y, z, yRot, xRot);
    }
}
