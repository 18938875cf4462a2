/*
 * Builds a single caption string from the current stream statistics and an optional transfer
 * progress, then renders it with the theme's caption style inside padding. The constructor fixes
 * kind at 7, so invoke always takes that one case, and the trailing return only covers a kind no
 * constructor sets. Each pass rereads stats.getValue() for every field it shows.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The statistics caption under a session's top bar: kind 7 of the two-argument bodies chosen by
 * kind (the library kinds stay in src/excluded). first is the stats holder, second the progress of a
 * running transfer or null.
 */
public final class ComposeLambda implements Function2 {
    public final byte kind;
    public final Object first;
    public final Object second;

    public ComposeLambda(PlaybackProgress second, MutableValue first) {
        this.kind = 7;
        this.second = second;
        this.first = first;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        byte kind = this.kind;
        Modifier modifier = Modifier.Companion;
        Unit unit = Unit.INSTANCE;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 7: {
                PlaybackProgress progress = (PlaybackProgress) second;
                ObservableValue stats = (ObservableValue) first;
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                // When shouldExecute declines, skipToGroupEnd keeps what the group already emitted
                // and no new string is built.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(((StreamStats) stats.getValue()).label);
                    // Segments are joined by a middle dot, and the int cast truncates every
                    // number. Example: label "HD", fps 29.97, bitrate 4500.6 and fraction 0.425
                    // give "HD · 29 fps · 4500 kbit/s · 42%". An fps of 0 drops the fps segment,
                    // and a null progress drops the percentage.
                    if (((StreamStats) stats.getValue()).fps > 0.0F) {
                        builder.append(" \u00b7 " + (int) ((StreamStats) stats.getValue()).fps + " fps");
                    }
                    builder.append(" \u00b7 " + (int) ((StreamStats) stats.getValue()).bitrate + " kbit/s");
                    if (progress != null) {
                        builder.append(" \u00b7 " + (int) (progress.value.fraction() * 100.0F) + "%");
                    }
                    String s = builder.toString();
                    TextAppearance style = ((AppTheme) composer.consume(ThemeLocals.LOCAL_THEME)).typography.caption;
                    TextComposables.text(s, Paddings.padding(modifier, 8.0F, 4.0F), 0L, 0L, null, null, 0L, 0L, 0, false,
                            0, 0, style, composer, 48, 0, 131068);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
        return unit;
    }
}
