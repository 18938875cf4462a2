// Library copies kept out of the build: parts of ActionLambda (src/main/java/unnamed/ActionLambda.java) cut unchanged:
// the kind-13 constructor and kinds 0, 1, 8, 10, 11, 12, 13, 14 and the default branch (Compose text selection,
// link opening, text classification and coroutine internals), which no caller in the build constructs, with their
// imports and the locals of invoke that only they use.
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.textclassifier.TextClassification;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.RandomAccess;

      // Default answer for kind 14, returned when the pointer is right of and above the anchor.
      int quadrant = 2;
      int index = 0;
      OffsetResult offset = null;

   /**
    * Selects kind 13; the context argument is not stored.
    */
   public ActionLambda(ActionContext context, AnnotationRange range, ContextHolder holder) {
      super();
      this.kind = (byte)13;
      this.first = range;
      this.second = holder;
   }

         case 0: {
            ChannelTarget target = (ChannelTarget)first;
            target.channel = ChannelFactory.create((ChannelSpec)second, ChannelDefaults.DEFAULT);
            return unit;
         }
         case 1: {
            SelectionController controller = (SelectionController)first;
            long size = ((OffsetValue)((MutableValue)second).getValue()).packedValue;
            SelectionHandles handles = controller.handles();
            long position;
            if (handles != null) {
               SelectionMode mode = controller.draggingHandle();
               int branch;
               // With no dragging handle, the result is the packed NaN pair.
               if (mode == null) {
                  branch = -1;
               } else {
                  branch = SelectionModeMapping.$SwitchMap$unnamed$SelectionMode[mode.ordinal()];
               }
               if (branch != -1) {
                  // Branch 1 follows the start handle, branch 2 the end handle, and branch 3 is a
                  // cursor, which fails with an exception.
                  if (branch != 1) {
                     if (branch != 2) {
                        if (branch != 3) {
                           Assertions.noWhenBranch();
                           return offset;
                        }

                        ThrowHelper.throwIllegalState("SelectionContainer does not support cursor");
                        return offset;
                     }

                     position = ConnectionUiUtils.handlePosition(controller, size, handles.end);
                  } else {
                     position = ConnectionUiUtils.handlePosition(controller, size, handles.start);
                  }
               } else {
                  // packed pair of NaN coordinates
                  position = 9205357640488583168L;
               }
            } else {
               position = 9205357640488583168L;
            }

            offset = new OffsetResult(position);
            return offset;
         }
         case 8: {
            ItemKey key = (ItemKey)first;
            ItemFilter filter = (ItemFilter)second;
            // Nothing is removed and no change is signalled when the key equals filter.current.
            if (!ConnectionUiUtils.nullSafeEquals(key, filter.current)) {
               ArrayList items = filter.items;
               ActionCallback predicate = new SshLogSink(key, (byte)26);
               if (!(items instanceof RandomAccess)) {
                  // A read-only collection reaching this point fails with a class-cast error
                  // naming MutableIterable.
                  if (items instanceof MutableCollectionMarker && !(items instanceof MutableListMarker)) {
                     ValueHelpers.throwClassCast(items, "kotlin.collections.MutableIterable");
                     throw null;
                  }

                  Iterator iterator = items.iterator();
                  while (iterator.hasNext()) {
                     if ((Boolean)predicate.invoke(iterator.next())) {
                        iterator.remove();
                     }
                  }
               } else {
                  // move the kept items to the front, then drop the tail
                  int last = items.size() - 1;
                  // Example: for [a, b, c, d] with b and d matching, a and c move to slots 0 and
                  // 1, index becomes 2, and slots 3 then 2 are removed. An empty list skips this
                  // loop and removes nothing.
                  if (last >= 0) {
                     int kept = 0;
                     while (true) {
                        Object item = items.get(index);
                        if (!(Boolean)predicate.invoke(item)) {
                           if (kept != index) {
                              items.set(kept, item);
                           }

                           kept++;
                        }

                        if (index == last) {
                           index = kept;
                           break;
                        }

                        index++;
                     }
                  }

                  if (index < items.size()) {
                     // Removal runs from the end so that earlier indices stay valid.
                     int tail = items.size() - 1;
                     if (index <= tail) {
                        while (true) {
                           items.remove(tail);
                           if (tail == index) {
                              break;
                           }

                           tail--;
                        }
                     }
                  }
               }

               ChangeEvent change = filter.change;
               // The change handler is called only after the removal has finished.
               if (change != null) {
                  ChangeHandler handler = change.handler;
                  if (handler != null) {
                     handler.handle(change, null);
                  }
               }
            }

            return unit;
         }
         case 10: {
            Context context = (Context)first;
            TextClassification classification = (TextClassification)second;
            CharSequence text = classification.getText();
            // The request code is the text's hash, or 0 when there is no text, so different texts
            // get separate pending intents.
            IntentHelper.send(PendingIntent.getActivity(context, text != null ? text.hashCode() : index, classification.getIntent(), 201326592));
            return unit;
         }
         case 11: {
            TaskScope scope = (TaskScope)first;
            ActionCallback callback = (ActionCallback)second;
            // The reader runs asynchronously in the given scope; this call returns at once.
            Coroutines.launch(scope, null, new ShellReader(callback, null, (byte)12), 1);
            return unit;
         }
         case 12: {
            ConnectionState manager = (ConnectionState)first;
            long size = ((OffsetValue)((MutableValue)second).getValue()).packedValue;
            OffsetResult dragPosition = manager.dragPosition();
            long center;
            compute: {
               if (dragPosition != null) {
                  long position = dragPosition.packedValue;
                  AnnotatedText displayText = manager.displayText();
                  // With no drag position, or empty display text, the result is the packed NaN
                  // pair.
                  if (displayText != null && displayText.string.length() != 0) {
                     SelectionMode mode = (SelectionMode)manager.draggingHandleState.getValue();
                     int branch;
                     if (mode == null) {
                        branch = -1;
                     } else {
                        branch = TextFieldModeMapping.$SwitchMap$unnamed$SelectionMode[mode.ordinal()];
                     }
                     if (branch != -1) {
                        long packedOffset;
                        // Branches 1 and 2 read the high 32 bits of the selection, and branch 3
                        // reads the low 32 bits.
                        if (branch != 1 && branch != 2) {
                           if (branch != 3) {
                              Assertions.noWhenBranch();
                              return offset;
                           }

                           long selection = manager.currentValue().selection;
                           int marker = PackedAddress.MARKER;
                           packedOffset = selection & 0xffffffffL;
                        } else {
                           long selection = manager.currentValue().selection;
                           int marker = PackedAddress.MARKER;
                           packedOffset = selection >> 32;
                        }

                        int textOffset = (int)packedOffset;
                        FieldLayoutState fieldState = manager.fieldState;
                        if (fieldState != null) {
                           TextLayout layout = fieldState.layoutResult();
                           if (layout != null) {
                              FieldLayoutState currentState = manager.fieldState;
                              if (currentState != null) {
                                 AnnotatedText text = currentState.delegate.text;
                                 if (text != null) {
                                    // The mapped offset is clamped to 0..length, so it always
                                    // names a valid line.
                                    int transformed = MathUtils.clampInt(manager.offsetMapping.mapOffset(textOffset), 0, text.string.length());
                                    float dragX = Float.intBitsToFloat((int)(layout.mapPosition(position) >> 32));
                                    LayoutInfo info = layout.layout;
                                    LineMetrics lines = info.lines;
                                    int line = lines.lineForOffset(transformed);
                                    float left = info.lineLeft(line);
                                    float right = info.lineRight(line);
                                    float x = MathUtils.clampFloat(dragX, Math.min(left, right), Math.max(left, right));
                                    // The x position is pinned to the line's horizontal extent. If
                                    // the drag lies more than half the width in size beyond the
                                    // line, the result is the NaN pair; a zero size removes that
                                    // limit.
                                    if (OffsetValue.isEqual(size, 0L) || !(Math.abs(dragX - x) > (int)(size >> 32) / 2)) {
                                       float top = lines.lineTop(line);
                                       // y is the vertical centre of the line, so top 100 and
                                       // bottom 140 give 120.
                                       float y = (lines.lineBottom(line) - top) / 2.0F + top;
                                       long xBits = Float.floatToRawIntBits(x);
                                       // x goes in the high 32 bits and y in the low 32 bits.
                                       center = Float.floatToRawIntBits(y) & 0xffffffffL | xBits << 32;
                                       break compute;
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }

               center = 9205357640488583168L;
            }

            offset = new OffsetResult(center);
            return offset;
         }
         case 13: {
            AnnotationRange range = (AnnotationRange)first;
            ContextHolder holder = (ContextHolder)second;
            LinkTarget target = (LinkTarget)range.item;
            // Targets that are not URLs are ignored.
            if (target instanceof UrlLink) {
               try {
                  String url = ((UrlLink)target).url;
                  try {
                     holder.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                  } catch (ActivityNotFoundException e) {
                     // A missing handler activity becomes an IllegalArgumentException, which the
                     // outer catch drops.
                     throw new IllegalArgumentException(MessageFormatter.concat("Can't open ", url, "."), e);
                  }
               } catch (IllegalArgumentException e) {
                  // links that cannot be opened are ignored
               }
            }

            return unit;
         }
         // Left of or on the origin, 1 is above and 3 is below; right of the origin, 2 is above
         // and 4 is below.
         case 14: {
            // quadrant of the pointer relative to the anchor origin, 0 when either is unknown
            ReadableState anchorState = (MutableValue)first;
            ReadableState pointerState = (MutableValue)second;
            if (anchorState.getValue() != null && pointerState.getValue() != null) {
               Object anchor = anchorState.getValue();
               long origin = ((OffsetProvider)anchor).localToWindow(0L);
               Object pointer = pointerState.getValue();
               long point = ((OffsetResult)pointer).packedValue;
               if (Float.intBitsToFloat((int)(point >> 32)) <= Float.intBitsToFloat((int)(origin >> 32))) {
                  quadrant = Float.intBitsToFloat((int)(point & 0xffffffffL)) < Float.intBitsToFloat((int)(origin & 0xffffffffL)) ? 1 : 3;
               } else if (!(Float.intBitsToFloat((int)(point & 0xffffffffL)) < Float.intBitsToFloat((int)(origin & 0xffffffffL)))) {
                  quadrant = 4;
               }
            } else {
               quadrant = 0;
            }

            return quadrant;
         }
         // Every kind above 14 lands here.
         default: {
            ReplyHolder holder = (ReplyHolder)first;
            Reply reply = (Reply)second;
            ((ReplySink)holder.sink).accept(reply);
            return unit;
         }
