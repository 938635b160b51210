// Stand-in for HtmlSpanner's span stack (net.nightwhistler.htmlspanner, not on Maven Central): it keeps
// the spans the tag handlers push, each with its range.
package net.nightwhistler.htmlspanner;

import java.util.ArrayList;
import java.util.List;

public class SpanStack {
    private final List<Object[]> mSpans = new ArrayList<>();

    public void pushSpan(Object span, int start, int end) {
        mSpans.add(new Object[]{span, start, end});
    }
}
