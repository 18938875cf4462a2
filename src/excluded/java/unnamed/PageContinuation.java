/*
 * Holds the suspended state of a paged fetch on processor. On resume it stores the result, sets
 * the high bit of token, and calls getPage again, passing itself.
 */
package unnamed;

public final class PageContinuation extends ContinuationBase {
    public PageCursor currentPage;
    public String key;
    public int nextPage;
    public final Processor this$0;
    public int token;
    public Object value;

    public PageContinuation(Processor processor, ContinuationBase continuation) {
        super(continuation);
        this.this$0 = processor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.token |= Integer.MIN_VALUE;
        return this.this$0.getPage(null, 0, this);
    }
}
