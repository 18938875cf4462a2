/*
 * Scope that resumes a call on its owner: it stores the incoming result, flags the state as
 * resumed and re-enters the owner's emit.
 */
package unnamed;

public final class ContinuationWrapper extends BaseScope {
   public Object result;
   public int state;
   public final ContinuationOwner owner;

   public ContinuationWrapper(ContinuationOwner owner, BaseScope completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object continueWith(Object result) {
      this.result = result;
      // the sign bit marks a resumed call
      this.state |= Integer.MIN_VALUE;
      // Passes null and this scope, so the owner reads the stored result and the state from this
      // object.
      return this.owner.emit(null, this);
   }
}
