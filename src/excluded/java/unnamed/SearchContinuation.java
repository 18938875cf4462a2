/*
 * Holds the saved locals of an account lookup while it is suspended. invokeSuspend stores the
 * resumed result, sets the sign bit of label, and calls lookupAccount again, passing this object
 * so the saved fields travel with the call.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class SearchContinuation extends ContinuationBase {
    public LookupState state;
    public AccountLookup lookup;
    public LinkedHashMap accounts;
    public String accountId;
    public int step;
    public Object result;
    public int label;
    public final AccountLookup this$0;

    public SearchContinuation(AccountLookup accountLookup, ContinuationFrame continuation) {
        super(continuation);
        this.this$0 = accountLookup;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.lookupAccount(null, this);
    }
}
