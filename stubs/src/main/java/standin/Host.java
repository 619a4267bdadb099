// Host machinery: a running game (integrated server and, optionally, the local client) and a person's actions in it.
package standin;

import java.nio.file.Path;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartedEvent;

public class Host {
    public final MinecraftServer server;
    public final Minecraft client;

    private Host(Path worldDir, boolean withClient) {
        Loader.load();
        client = withClient ? new Minecraft() : null;
        server = new MinecraftServer(worldDir);
        MinecraftServer.current = server;
        Saves.load(server);
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
    }

    /** Starts a server for the world folder (null: a world that is not saved), with the local client or without. */
    public static Host start(Path worldDir, boolean withClient) { return new Host(worldDir, withClient); }

    public ServerLevel overworld() { return server.m_129783_(); }

    /** Joins a player at the world's spawn; the first to join with a client is the local player. */
    public ServerPlayer join(String name) {
        ServerPlayer p = spawn(new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
        if (client != null && client.player == null) {
            client.player = p;
            client.cameraEntityId = p.m_19879_();
            client.f_91073_ = new ClientLevel(overworld());
            MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
        }
        return p;
    }

    private ServerPlayer spawn(GameProfile profile) {
        ServerLevel level = overworld();
        ServerPlayer p = new ServerPlayer(level, profile);
        p.m_6021_(0.5, level.m_6924_(null, 0, 0), 0.5);
        server.m_6846_().players.add(p);
        level.addPlayer(p);
        return p;
    }

    public void leave(ServerPlayer p) {
        if (client != null && client.player == p) {
            MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
            client.player = null;
            client.f_91073_ = null;
        }
        server.m_6846_().players.remove(p);
        ((ServerLevel) p.m_9236_()).removePlayer(p);
    }

    /** As vanilla does, respawning replaces the dead player with a new one of the same profile at the spawn. */
    public ServerPlayer respawn(ServerPlayer dead) {
        server.m_6846_().players.remove(dead);
        ((ServerLevel) dead.m_9236_()).removePlayer(dead);
        ServerPlayer p = spawn(dead.m_36316_());
        if (client != null && client.player == dead) {
            client.player = p;
            client.cameraEntityId = p.m_19879_();
            client.m_91152_(null);
        }
        return p;
    }

    /** One game tick: the server's, then the client's tick and frame. */
    public void tick() {
        server.tickServer();
        if (client == null) return;
        client.execute(() -> { // a change of level reaches the client after what the tick sent before it
            if (client.player != null && client.f_91073_.source != client.player.m_9236_()) {
                client.f_91073_ = new ClientLevel((ServerLevel) client.player.m_9236_());
            }
        });
        Client.tick(client);
        client.lastFrame = client.render();
    }

    public void ticks(int n) { for (int i = 0; i < n; i++) tick(); }

    public void stop() {
        Saves.save(server);
        if (client != null && client.player != null) leave(client.player);
        MinecraftServer.current = null;
    }

    // A person's actions

    /** Walks (or sprints) one tick's step; motion is what the move covered. */
    public void move(ServerPlayer p, double dx, double dz) {
        p.m_20256_(new Vec3(dx, p.m_20184_().f_82480_, dz));
        p.m_6021_(p.m_20185_() + dx, p.m_20186_(), p.m_20189_() + dz);
    }

    public void stand(ServerPlayer p) { p.m_20256_(new Vec3(0, p.m_20184_().f_82480_, 0)); }
    public void sprint(ServerPlayer p, boolean on) { p.sprinting = on; }
    public void sneak(ServerPlayer p, boolean on) { p.m_20260_(on); }

    public void jump(ServerPlayer p) {
        if (!p.m_20096_()) return;
        p.onGround = false;
        p.m_20256_(new Vec3(p.m_20184_().f_82479_, 0.42, p.m_20184_().f_82481_));
    }

    /** Turns the player's view toward a point. */
    public void lookAt(ServerPlayer p, Vec3 target) {
        Vec3 d = target.m_82546_(p.m_146892_());
        p.yRot = (float) Math.toDegrees(Math.atan2(-d.f_82479_, d.f_82481_));
        p.xRot = (float) -Math.toDegrees(Math.atan2(d.f_82480_, Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82481_ * d.f_82481_)));
    }

    public void chat(ServerPlayer p, String message) {
        if (MinecraftForge.EVENT_BUS.post(new ServerChatEvent(p))) return;
        Component line = Component.m_237113_("<" + p.m_36316_().getName() + "> " + message);
        server.m_6846_().players.forEach(other -> other.m_213846_(line));
    }

    public boolean breakBlock(ServerPlayer p, BlockPos pos) {
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(pos, p))) return false;
        return p.m_9236_().m_46961_(pos, true);
    }

    /** Hits an entity with what is in hand: the weapon's damage, or the bare hand's. */
    public boolean attack(ServerPlayer p, Entity target) {
        ItemStack held = p.m_21205_();
        float damage = held.m_41720_() instanceof TieredItem t ? t.attackDamage : 1;
        p.m_6674_(InteractionHand.MAIN_HAND);
        return target.m_6469_(p.m_269291_().playerAttack(p), damage);
    }

    public void use(ServerPlayer p, Mob target) { target.m_6071_(p, InteractionHand.MAIN_HAND); }

    public void hold(ServerPlayer p, ItemStack stack) { p.m_150109_().setSelected(stack); }

    /** Clicks a button: it presses only while active. */
    public boolean click(Button button) {
        if (button.f_93623_) button.m_5691_();
        return button.f_93623_;
    }

    public void pressKey(int key) { MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key, org.lwjgl.glfw.GLFW.GLFW_PRESS)); }
}
