/*
 * Forwards key presses to the server while a QTE is active, sending one packet for the first press
 * of any key in the allowed QTE key list. Releases, auto-repeats and unlisted keys send nothing.
 */
package com.rallazo.client;

import com.rallazo.AberrationConstants;
import com.rallazo.network.NetworkHandler;
import com.rallazo.network.QteKeyPressPacket;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "aberration", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class QteInputHandler {
    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        if (!QteClientState.isActive()) {
            return;
        }
        if (event.getAction() != GLFW.GLFW_PRESS) {
            return;
        }
        int key = event.getKey();
        // The loop breaks after the first match, so a key listed twice still sends only one
        // packet.
        for (int possible : AberrationConstants.QTE_POSSIBLE_KEYS) {
            if (possible == key) {
                NetworkHandler.CHANNEL.sendToServer(new QteKeyPressPacket(key));
                break;
            }
        }
    }
}
