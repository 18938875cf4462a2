/*
 * Ties a tagged state provider to a lifecycle. attach starts observing the lifecycle and registers
 * the owner's content provider with the registry under the tag. ON_DESTROY clears the attached
 * flag and stops observing, so a later attach can succeed again.
 */
package unnamed;

public final class LifecycleAttachment implements LifecycleEventListener, AutoCloseable {
   public final VncContentState owner;
   public final String tag;
   public boolean attached;

   public LifecycleAttachment(String tag, VncContentState owner) {
      super();
      this.tag = tag;
      this.owner = owner;
   }

   public final void attach(StateRegistry registry, LifecycleHandle lifecycle) {
      if (!this.attached) {
         this.attached = true;
         lifecycle.attachObserver(this);
         StateProvider provider = (StateProvider) this.owner.content.provider;
         registry.registerProvider(this.tag, provider);
      } else {
         // A second attach before ON_DESTROY goes to ThrowHelper.illegalState instead of
         // registering again.
         ThrowHelper.illegalState("Already attached to lifecycleOwner");
      }
   }

   @Override
   public final void onStateChanged(LifecycleSource source, LifecycleEvent event) {
      if (event == LifecycleEvent.ON_DESTROY) {
         this.attached = false;
         source.lifecycle().detachObserver(this);
      }

   }

   @Override
   public final void close() {
   }
}
