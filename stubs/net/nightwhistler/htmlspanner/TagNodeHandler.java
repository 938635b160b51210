// Stand-in for HtmlSpanner's tag handler (net.nightwhistler.htmlspanner, not on Maven Central): a handler
// turns one HTML tag node (htmlcleaner's TagNode) into spans over the text it produced.
package net.nightwhistler.htmlspanner;

import android.text.SpannableStringBuilder;

import org.htmlcleaner.TagNode;

public abstract class TagNodeHandler {
    /**
     * @param start where the node's text starts in builder
     * @param end   where it ends
     * @param stack where the handler pushes its spans
     */
    public abstract void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack stack);
}
