/*
 * Empty ViewModel with no fields or behavior of its own.
 */
package app.shortcut;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.lifecycle.ViewModel;

@StabilityInferred(parameters = 0)
public final class TerminalHost extends ViewModel {
    public static final int stable = 0;
}
