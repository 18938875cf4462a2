/*
 * Picks the scrollable node to offer to Android scroll capture. Candidates are gathered from the
 * node tree into a growable list, sorted by two keys, and the last one after sorting is wrapped in
 * a ScrollCaptureTarget for the consumer. The callback is given this helper, whose capturing state
 * starts false.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.ScrollCaptureTarget;

import java.util.Arrays;
import java.util.function.Consumer;

public final class ScrollCaptureHelper {
   public final BooleanState capturing;

   public ScrollCaptureHelper() {
      this.capturing = SshConnector.mutableState(Boolean.FALSE);
   }

   public void dispatchCapture(CaptureSession session, NodeTree root, ScopeContext density, Consumer consumer) {
      // Starts with room for 16 entries, and collectScrollables fills it through a bound reference
      // to the list's add method.
      CandidateList candidateList = new CandidateList(new ScrollCandidate[16]);
      AddReference addProxy = new AddReference(1, candidateList, CandidateList.class, "add", "add(Ljava/lang/Object;)Z", 8);
      MathUtils.collectScrollables(root.rootNode(), 0, addProxy);
      NodeOrder comparator = ComparatorUtils.chain(new ZOrderKey((byte)15), new ZOrderKey((byte)16));
      // Only the first count slots are sorted, because slots past count in the backing array hold
      // no candidates.
      Arrays.sort(candidateList.elements, 0, candidateList.count, comparator);
      int count = candidateList.count;
      // the last candidate after sorting is the one to capture
      ScrollCandidate candidate = (ScrollCandidate)(count == 0 ? null : candidateList.elements[count - 1]);
      if (candidate != null) {
         Bounds content = candidate.bounds;
         SessionScope scope = CoroutineHelpers.createScope(density);
         CaptureCallback callback = new CaptureCallback(candidate.node, content, scope, this, session);
         Coordinates coords = candidate.coordinates;
         // The viewport is the candidate's bounding box in root coordinates, which is then rounded
         // to become the capture rect.
         BoundsRect viewport = Coroutines.rootOf(coords).localBoundingBoxOf(coords, true);
         long contentSize = content.size();
         Rect captureRect = RectConverter.toAndroidRect(ComparatorUtils.roundToBounds(viewport));
         // The packed size keeps the width in the high 32 bits and the height in the low 32, so
         // 0x0000043800000780 gives a width of 1080 and a height of 1920.
         Point size = new Point((int)(contentSize >> 32), (int)(contentSize & 0xFFFFFFFFL));
         ScrollCaptureTarget target = new ScrollCaptureTarget(session, captureRect, size, callback);
         // Scroll bounds come from the full content bounds, while the capture rect covers only the
         // visible viewport.
         target.setScrollBounds(RectConverter.toAndroidRect(content));
         consumer.accept(target);
      }
   }
}
