// Stand-in for the game: the sounds the mod plays, each with its field name as its id.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public class SoundEvents {

    public static final Holder<SoundEvent> f_12490_ = holder("f_12490_");
    public static final Holder<SoundEvent> f_12170_ = holder("f_12170_");
    public static final Holder<SoundEvent> f_12210_ = holder("f_12210_");
    public static final Holder<SoundEvent> f_12211_ = holder("f_12211_");
    public static final Holder<SoundEvent> f_12216_ = holder("f_12216_");
    public static final SoundEvent f_11871_ = new SoundEvent("f_11871_");
    public static final SoundEvent f_12507_ = new SoundEvent("f_12507_");

    private static Holder<SoundEvent> holder(String id) {
        SoundEvent sound = new SoundEvent(id);
        return () -> sound;
    }
}
