package com.rallazo.event;

import com.rallazo.AberrationConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * SignSpawnHandler — occasionally places a sign on the ground somewhere
 * around the player. Each sign reads one phrase written line by line across
 * 4 rows on the sign's front.
 *
 * Checks once every 400 ticks (20 seconds), with a 1 in 30 chance of
 * spawning per check per player.
 */
@Mod.EventBusSubscriber(modid = "aberration")
public class SignSpawnHandler {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().f_46443_) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        // 400 ticks at 1 in 30 gives about 12,000 ticks between signs per player, or 10 minutes.
        if (player.f_19797_ % AberrationConstants.SIGN_CHECK_INTERVAL_TICKS != 0) return;

        RandomSource random = level.m_213780_();
        if (random.m_188503_(AberrationConstants.SIGN_CHANCE) != 0) return;   // ~3.3% per check

        placeRandomSign(player, level);
    }

    private static void placeRandomSign(ServerPlayer player, ServerLevel level) {
        RandomSource random = level.m_213780_();

        // Pick a random angle, then a distance between 12–28 blocks
        double angle = random.m_188500_() * Math.PI * 2.0;
        // With a factor in [0, 1), the distance runs from 12 up to just under 28 blocks.
        double dist = AberrationConstants.SIGN_MIN_DISTANCE_FROM_PLAYER + random.m_188500_()
                * (AberrationConstants.SIGN_MAX_DISTANCE_FROM_PLAYER
                    - AberrationConstants.SIGN_MIN_DISTANCE_FROM_PLAYER);
        int x = (int) Math.round(player.m_20185_() + Math.cos(angle) * dist);
        int z = (int) Math.round(player.m_20189_() + Math.sin(angle) * dist);

        level.m_6325_(x >> 4, z >> 4);
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        BlockPos pos = new BlockPos(x, y, z);

        // Needs a spot in the air above a solid block
        if (!level.m_8055_(pos).m_60795_()) return;
        // There is no retry. A spot that fails either check means no sign this round.
        if (!level.m_8055_(pos.m_7495_()).m_280296_()) return;

        // Place the floor sign
        level.m_7731_(pos, Blocks.f_50095_.m_49966_(), 3);

        // The text is only set when a sign block entity is found at pos.
        if (level.m_7702_(pos) instanceof SignBlockEntity sign) {
            String phrase = AberrationConstants.SIGN_PHRASES[
                random.m_188503_(AberrationConstants.SIGN_PHRASES.length)];
            SignText text = sign.m_277142_();

            // Split the phrase across the 4 lines of the sign's front
            List<String> lines = wrapPhrase(phrase);
            for (int i = 0; i < 4; i++) {
                // Lines past the end of the wrapped phrase are written as empty strings, so all 4
                // rows are always set.
                String line = (i < lines.size()) ? lines.get(i) : "";
                // The result is reassigned each time; the loop relies on the returned object to
                // carry each change.
                text = text.m_276913_(i, Component.m_237113_(line));
            }

            sign.m_276956_(text, true);   // true = front text
            sign.m_6596_();
            level.m_7260_(pos, sign.m_58900_(), sign.m_58900_(), 3);
        }
    }

    /**
     * Wrap a phrase into at most 4 lines of ~14 chars so it fits on the sign.
     */
    private static List<String> wrapPhrase(String phrase) {
        List<String> lines = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        for (String word : phrase.split(" ")) {
            // The +1 accounts for the joining space. For example, "the quick" is 9 characters, and
            // adding "brown" would make 9 + 5 + 1 = 15 > 14, so "brown" starts a new line.
            if (current.length() + word.length() + 1 > 14) {
                lines.add(current.toString());
                current = new StringBuilder();
            }
            if (current.length() > 0) current.append(' ');
            current.append(word);
        }
        if (current.length() > 0) lines.add(current.toString());
        // Text beyond 4 lines is dropped.
        return lines.size() > 4 ? lines.subList(0, 4) : lines;
    }
}
