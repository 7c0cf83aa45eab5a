package provider;

import io.github.rosemoe.sora.lang.completion.CompletionPublisher;
import io.github.rosemoe.sora.text.CharPosition;

/**
 * The completion hook of a language. AssetSource.requireAutoComplete calls complete on sora's
 * completion thread, never on the UI thread, so an implementation may wait for a page's answer.
 */
public abstract class BaseCompletionProvider {

    /**
     * @param position the cursor position
     * @param type     the identifier typed before the cursor; filters the items and is the length
     *                 they replace
     * @param prefix   the wider text before the cursor that a page completes, such as document.bo
     * @param sink     receives the items
     */
    public abstract void complete(CharPosition position, String type, String prefix, CompletionPublisher sink);
}
