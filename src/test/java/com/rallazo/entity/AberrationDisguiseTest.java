/*
 * Follows one Aberration from a kill to its disguise and reveal. It kills a player, hides
 * invisibly once they respawn, returns wearing their name, then reveals itself. One bounded loop
 * watches the disguised phase and checks several things. A full fake inventory must not take a
 * ground item. The disguise must answer chat with a line from either language list, nod and come
 * close. Seeding both the Aberration's and the level's random sources makes the sequence
 * repeatable.
 */
package com.rallazo.entity;

import static com.rallazo.entity.AberrationHuntTest.spawn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rallazo.AberrationConstants;
import com.rallazo.data.AberrationSavedData;
import com.rallazo.data.NoiseTracker;
import com.rallazo.registry.ModSounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.game.ClientboundSetCameraPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import standin.Host;

class AberrationDisguiseTest {

    @Test
    void afterAKillItReturnsAsThePlayerGivesAGiftAnswersChatAndReveals() {
        Host host = Host.start(null, false);
        ServerLevel level = host.overworld();
        ServerPlayer p = host.join("Victim8"), other = host.join("Bystander8");
        // The bystander is 150 blocks off, out of the hunt, yet still receives chat.
        host.move(p, 0, 50);
        host.move(other, -150, 0);
        host.stand(p);
        host.stand(other);
        AberrationEntity a = spawn(level, 0.5, 53.5);
        a.m_217043_().m_188584_(1);
        level.m_213780_().m_188584_(1);
        host.lookAt(p, a.m_146892_());
        for (int t = 0; t < 400 && p.m_6084_(); t++) host.tick();
        assertTrue(AberrationSavedData.get(level).hasKilled(p.m_20148_()));
        host.ticks(40); // on the death screen, then Respawn: alive at spawn, 50 blocks from it
        p = host.respawn(p);
        // Waits up to 300 ticks while state stays 0; then it must be hiding and invisible.
        for (int t = 0; t < 300 && a.state == 0; t++) host.tick();
        assertEquals(AberrationEntity.STATE_HIDING, a.state);
        assertTrue(a.invisible);

        List<String> replies = new ArrayList<>();
        for (String r : AberrationConstants.DISGUISE_CHAT_REPLIES_EN) replies.add("<Victim8> " + r);
        for (String r : AberrationConstants.DISGUISE_CHAT_REPLIES_PT) replies.add("<Victim8> " + r);
        boolean nodded = false;
        double nearest = Double.MAX_VALUE;
        int chatAt = -1, replyDelay = -1;
        String reply = null;
        ItemEntity dropped = null;
        for (int t = 0; t < 4000 && a.state != AberrationEntity.STATE_REVEALING; t++) {
            // Done once: the inventory is copied and filled with 64-stacks of f_42398_ while
            // m_19173_ returns a stack whose m_41619_ is true. A single dropped item must then
            // still lie on the ground after a tick, and the original contents are restored.
            if (a.state == AberrationEntity.STATE_DISGUISED && dropped == null) { // full, it leaves a dropped item on the ground
                List<ItemStack> held = new ArrayList<>();
                for (int i = 0; i < a.fakeInventory.m_6643_(); i++) held.add(a.fakeInventory.m_8020_(i).m_41777_());
                while (a.fakeInventory.m_19173_(new ItemStack(Items.f_42398_, 64)).m_41619_()) {}
                dropped = new ItemEntity(level, a.m_20185_(), a.m_20186_(), a.m_20189_(), new ItemStack(Items.f_42398_));
                level.m_7967_(dropped);
                host.tick();
                assertTrue(dropped.m_6084_() && dropped.m_32055_().m_41613_() == 1);
                dropped.m_146870_();
                a.fakeInventory.m_6211_();
                held.forEach(a.fakeInventory::m_19173_);
            }
            if (a.state == AberrationEntity.STATE_DISGUISED) {
                assertEquals("Victim8", a.customName.getString());
                nearest = Math.min(nearest, a.m_20270_(p)); // it comes to the player, who stands still
                host.lookAt(p, a.m_146892_());
                // Asks again at most every 80 ticks until a reply is seen.
                if (replyDelay < 0 && (chatAt < 0 || t - chatAt > 80)) { host.chat(p, "where were you?"); chatAt = t; }
            }
            host.tick();
            nodded |= a.m_6144_();
            String last = other.chat.isEmpty() ? "" : other.chat.get(other.chat.size() - 1);
            // The delay is counted from the tick the question was sent; reading the bystander's
            // chat shows the reply was broadcast.
            if (replyDelay < 0 && replies.contains(last)) { replyDelay = t + 1 - chatAt; reply = last; }
        }
        // The reply must come 20 to 70 ticks after the question.
        assertTrue(replyDelay >= 20 && replyDelay <= 70, "reply after " + replyDelay);
        assertTrue(p.chat.contains(reply)); // every player reads it
        assertFalse(p.m_150109_().m_7983_()); // it gave an item
        assertTrue(nodded);
        assertTrue(nearest <= 8, "came within " + nearest);
        assertEquals(AberrationEntity.STATE_REVEALING, a.state);
        assertNull(a.customName);
        // The last packet sent to the player sets its camera to the Aberration.
        assertEquals(new ClientboundSetCameraPacket(a), p.f_8906_.sent.get(p.f_8906_.sent.size() - 1));
        assertEquals(ModSounds.ABERRATION_SCREAM.get().m_11660_(), level.sounds.get(level.sounds.size() - 1).id());
        // NoiseTracker is reached statically rather than through the Host, so both players'
        // entries are cleared by hand before stopping.
        NoiseTracker.clear(p.m_20148_());
        NoiseTracker.clear(other.m_20148_());
        host.stop();
    }
}
