/*
 * When a living entity dies and the death source's m_7639_ entity is a Player, adds 1 to that
 * player's KILLS score, keyed by the string of the player's m_7755_ component.
 */
package com.allavo.simondice;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class KillTracker  {

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {

        if (event.getSource().m_7639_() instanceof Player killer) {

            CustomScoreboardManager.addScore(
                    ScoreType.KILLS,
                    killer.m_7755_().getString(),
                    1
            );

            System.out.println(
                    "[SimonDice] Kill registrada para: "
                            + killer.m_7755_().getString()
            );
        }
    }
}
