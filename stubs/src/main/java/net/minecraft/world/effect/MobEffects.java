// Stand-in for the game: the status effects the mod gives.
package net.minecraft.world.effect;

public class MobEffects {

    public static final MobEffect f_19596_ = new MobEffect("speed");
    public static final MobEffect f_19600_ = new MobEffect("strength");
    public static final MobEffect f_19619_ = new MobEffect("glowing");
}
