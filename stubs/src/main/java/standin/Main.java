// Host machinery: the start command. Loads the mod, starts the client and a world, plays one local player for some ticks.
package standin;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public final class Main {
    private Main() {}

    /** Arguments: the world folder, the number of ticks. */
    public static void main(String[] args) {
        Path world = Path.of(args[0]);
        int ticks = Integer.parseInt(args[1]);
        Host host = Host.start(world, true);
        Minecraft mc = host.client;
        mc.m_91152_(new TitleScreen());
        ServerPlayer player = host.join("Player");
        mc.m_91152_(null);
        int screens = 0, chat = 0, bar = 0, sounds = 0, heard = 0, deadFor = 0;
        List<String> hud = List.of();
        for (int t = 1; t <= ticks; t++) {
            host.tick();
            String at = String.format("[day %d %05d] ", host.overworld().m_46468_() / 24000, host.overworld().m_46468_() % 24000);
            for (; screens < mc.screensOpened.size(); screens++) System.out.println(at + "screen: " + mc.screensOpened.get(screens));
            for (; chat < player.chat.size(); chat++) System.out.println(at + "chat: " + player.chat.get(chat));
            for (; bar < player.actionBar.size(); bar++) System.out.println(at + "action bar: " + player.actionBar.get(bar));
            for (; sounds < mc.m_91106_().log.size(); sounds++) System.out.println(at + "sound " + mc.m_91106_().log.get(sounds));
            List<Level.Sound> played = ((Level) player.m_9236_()).sounds;
            for (; heard < played.size(); heard++) {
                Level.Sound s = played.get(heard);
                double distance = Math.sqrt(player.m_20183_().distSqr(s.pos()));
                // A sound counts as heard within 16 blocks times its volume, so a sound below
                // volume 1 reaches less than 16 blocks here, unlike Minecraft, which uses 16
                // blocks for any volume up to 1.
                if (distance < 16 * s.volume()) System.out.printf("%ssound %s, %.0f blocks away%n", at, s.id(), distance);
            }
            List<String> texts = mc.lastFrame.texts().stream().filter(s -> !s.equals("NOISE")).toList();
            if (!texts.equals(hud)) System.out.println(at + "hud: " + String.join(" | ", hud = texts));
            if (mc.cameraEntityId != player.m_19879_()) System.out.println(at + "camera: entity " + mc.cameraEntityId);
            if (mc.screen instanceof DeathScreen && ++deadFor == 40) { // a person reads the death screen for 2 s and presses Respawn
                player = host.respawn(player);
                chat = bar = 0;
                deadFor = 0;
                System.out.println(at + "respawn: Player at the world spawn");
            }
        }
        host.stop();
        System.out.println("Saved " + world + " after " + ticks + " ticks.");
    }
}
