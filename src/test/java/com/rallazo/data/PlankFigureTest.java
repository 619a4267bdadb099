/*
 * Checks the plank figure's life cycle in one sequence on a fresh Host with no saved world. It
 * turns hostile after about 200 ticks, refuses a short stack and is tamed by a full one. Once
 * tamed, it follows its owner, ignores a mob's hit and is still hurt by a player's. The world's
 * own Aberration is taken out of the entity list so it does not tick, yet it is kept as the
 * attacker for the mob-hit check.
 */
package com.rallazo.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rallazo.entity.AberrationEntity;
import com.rallazo.entity.PlankFigureEntity;
import com.rallazo.registry.ModEntities;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import standin.Host;

class PlankFigureTest {

    @Test
    void figureTurnsHostileIsTamedBy64PlanksFollowsAndIgnoresMobHits() {
        Host host = Host.start(null, false);
        ServerLevel level = host.overworld();
        level.m_213780_().m_188584_(0); // seeded: no rare roll (a noclip) takes the player away
        AberrationEntity aberration = (AberrationEntity) level.entities.stream().filter(e -> e instanceof AberrationEntity).findFirst().orElseThrow();
        level.entities.remove(aberration); // the world's Aberration stays out of it
        ServerPlayer p = host.join("PlankTamer");
        PlankFigureEntity fig = ModEntities.PLANK_FIGURE.get().m_20615_(level);
        fig.m_7678_(4.5, p.m_20186_(), 0.5, 0, 0);
        level.m_7967_(fig);

        // 199 ticks is still peaceful and 30 more is hostile, so the turn falls between ticks 200
        // and 229; the player must already have lost health by then.
        host.ticks(199);
        assertFalse(fig.isHostile());
        host.ticks(30);
        assertTrue(fig.isHostile());
        assertTrue(p.m_21223_() < 20, "a hostile figure attacks");

        host.hold(p, new ItemStack(Items.f_42647_, 63));
        host.use(p, fig);
        // The last action-bar message reports the held count, here 63, and taming does not happen.
        assertEquals("It needs a full stack of 64 oak planks (you have 63).", p.actionBar.get(p.actionBar.size() - 1));
        assertFalse(fig.isTamed());
        host.hold(p, new ItemStack(Items.f_42647_, 64));
        host.use(p, fig);
        assertTrue(fig.isTamed() && !fig.isHostile());
        // Taming takes the whole held stack, leaving the hand empty, and grants the plank_friend
        // advancement.
        assertTrue(p.m_21205_().m_41619_());
        var adv = host.server.m_129889_().m_136041_(new ResourceLocation("aberration", "plank_friend"));
        assertTrue(p.m_8960_().m_135996_(adv).m_8193_());

        p.m_6021_(p.m_20185_() + 12, p.m_20186_(), p.m_20189_());
        host.ticks(60);
        // After the owner moves 12 blocks away, 60 ticks must bring the figure back within 4.5.
        assertTrue(fig.m_20270_(p) <= 4.5, "follows its owner");

        float health = fig.m_21223_();
        // The removed Aberration can still attack, yet the figure's health must not change.
        aberration.m_7327_(fig);
        assertEquals(health, fig.m_21223_());
        host.attack(p, fig);
        assertTrue(fig.m_21223_() < health, "a player's hit still hurts it");
        host.stop();
    }
}
