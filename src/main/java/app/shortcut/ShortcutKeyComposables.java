/*
 * Holds one composable lambda per shortcut key, each built when the class loads by wrapping a key
 * class's shared INSTANCE with ComposableLambdaKt.composableLambdaInstance. The integer passed for
 * each of the fourteen fields matches the one its wrapped class hands to traceEventStart, so the
 * two must be edited as a pair. The fields are public, static and not final, so any code can
 * replace one. Each getter on INSTANCE reads its static field at call time and returns whatever is
 * stored then. Fields initialise in declaration order, and each one loads its key class, creating
 * that class's INSTANCE first.
 */
package app.shortcut;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * Composable singleton lambdas for the shortcut key buttons.
 */
public final class ShortcutKeyComposables {
    /**
     * This singleton exists only to reach the getters and holds no state of its own, since every
     * key field is static.
     */
    @NotNull
    public static final ShortcutKeyComposables INSTANCE = new ShortcutKeyComposables();
    /**
     * Every field here passes false as the second argument to composableLambdaInstance. The double
     * cast through raw Function2 turns the untyped result into the generic type the field
     * declares.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> escKey = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-539741800, false, EscKeyLambda.INSTANCE);
    @NotNull
    public static Function2<Composer, Integer, Unit> tabKey = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(334337295, false, TabKeyLambda.INSTANCE);
    @NotNull
    public static Function2<Composer, Integer, Unit> killKey = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-2145142512, false, KillKeyLambda.INSTANCE);
    /**
     * upKey sits between killKey and minusKey, apart from the other arrow keys that follow altKey.
     * Declaration order only decides the sequence in which the key classes load.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> upKey = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-329655023, false, UpKeyLambda.INSTANCE);
    @NotNull
    public static Function2<Composer, Integer, Unit> minusKey = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(1485832466, false, MinusKeyLambda.INSTANCE);
    @NotNull
    public static Function2<Composer, Integer, Unit> slashKey = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-993647341, false, SlashKeyLambda.INSTANCE);
    @NotNull
    public static Function2<Composer, Integer, Unit> backslashKey = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(821840148, false, BackslashKeyLambda.INSTANCE);
    @NotNull
    public static Function2<Composer, Integer, Unit> ctrlKey = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-2122058673, false, CtrlKeyLambda.INSTANCE);
    @NotNull
    public static Function2<Composer, Integer, Unit> altKey = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(349328902, false, AltKeyLambda.INSTANCE);
    /**
     * The arrow keys (upKey, leftKey, downKey, rightKey) draw through ShortcutKeyKt.KeyIcon. Every other field draws a fixed text label
     * through ShortcutKeyKt.KeyLabel and differs only in that string.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> leftKey = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(1276083655, false, LeftKeyLambda.INSTANCE);
    @NotNull
    public static Function2<Composer, Integer, Unit> downKey = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-2092128888, false, DownKeyLambda.INSTANCE);
    @NotNull
    public static Function2<Composer, Integer, Unit> rightKey = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-1165374135, false, RightKeyLambda.INSTANCE);
    @NotNull
    public static Function2<Composer, Integer, Unit> dollarKey = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-238619382, false, DollarKeyLambda.INSTANCE);
    @NotNull
    public static Function2<Composer, Integer, Unit> pipeKey = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(688135371, false, PipeKeyLambda.INSTANCE);

    /**
     * The getters are not declared in field order. Each returns its static field directly, so a
     * replaced field is seen on the next call.
     */
    @NotNull
    public final Function2<Composer, Integer, Unit> getEscKey() {
        return escKey;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getLeftKey() {
        return leftKey;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getPipeKey() {
        return pipeKey;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getTabKey() {
        return tabKey;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getSlashKey() {
        return slashKey;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getBackslashKey() {
        return backslashKey;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getKillKey() {
        return killKey;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getMinusKey() {
        return minusKey;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getUpKey() {
        return upKey;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getDownKey() {
        return downKey;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getRightKey() {
        return rightKey;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getDollarKey() {
        return dollarKey;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getCtrlKey() {
        return ctrlKey;
    }

    /**
     * This is the last getter. A new key needs its own lambda class, a field built with that
     * class's trace key, and a getter like this one.
     */
    @NotNull
    public final Function2<Composer, Integer, Unit> getAltKey() {
        return altKey;
    }
}
