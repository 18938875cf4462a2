package unnamed;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.SftpException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Callback whose captured first and second values change meaning with kind, while value is the
 * call argument. A kind that doesn't match the captured types fails with ClassCastException.
 */
public final class LambdaHandler implements Function1 {
    public final byte kind;

    public final Object first;
    public final Object second;

    public LambdaHandler(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * The transfer is not stored because the rename only needs the item and the new name.
     */
    public LambdaHandler(RemoteItem remoteItem, SftpTransfer transfer, String newName) {
        this.first = remoteItem;
        this.second = newName;
        this.kind = (byte) 4;
    }


    /** Throws the SFTP failure unchanged (the callers, Kotlin, catch it by its message). */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable error) throws T {
        throw (T) error;
    }

    // The kind chosen at construction decides which callback body runs.
    @Override
    public final Object invoke(Object value) {
        Object second = this.second;
        Object first = this.first;
        Unit unit = Unit.INSTANCE;
        byte kind = this.kind;
        boolean allSelected = true;
        switch (kind) {
            case 1:
                CoroutineScope taskScope = (CoroutineScope) first;
                Notifier notifier = (Notifier) second;
                String message = (String) value;
                // The getClass() call fails fast with NullPointerException on a null argument. The
                // same pattern recurs in later cases.
                message.getClass();
                CoreUtils.launch(taskScope, null, new StreamPump(notifier, message, null, (byte) 4), 3);
                return unit;
            case 2:
                FlowState flowState = (FlowState) first;
                MutableState scaleState = (MutableState) second;
                ScaleMode scaleMode = (ScaleMode) value;
                scaleMode.getClass();
                scaleState.setValue(scaleMode);
                flowState.update(scaleMode, (ScreenLayout) flowState.layout.getValue());
                return unit;
            case 3:
                RemoteItem deleteItem = (RemoteItem) first;
                SftpTransfer transfer = (SftpTransfer) second;
                ChannelSftp deleteChannel = (ChannelSftp) value;
                deleteChannel.getClass();
                SftpTransfer.deleteRecursively(deleteChannel, transfer, deleteItem.path, deleteItem.isDir);
                return unit;
            case 4:
                RemoteItem renameItem = (RemoteItem) first;
                String newName = (String) second;
                ChannelSftp renameChannel = (ChannelSftp) value;
                renameChannel.getClass();
                String oldPath = renameItem.path;
                // An empty parent falls back to "/", so items directly under the root keep a
                // rooted target path.
                String parentPath = StringsKt.substringBeforeLast(oldPath, '/', "");
                try {
                    renameChannel.rename(oldPath, SftpTransfer.joinPath(parentPath.length() == 0 ? "/" : parentPath, StringsKt.trim(newName).toString()));
                } catch (SftpException e) {
                    throw LambdaHandler.<RuntimeException>rethrow(e);
                }
                return unit;
            case 5:
                String directory = (String) first;
                SftpTransfer listingTransfer = (SftpTransfer) second;
                ChannelSftp listChannel = (ChannelSftp) value;
                listChannel.getClass();
                Iterable entries;
                try {
                    entries = listChannel.ls(directory);
                } catch (SftpException e) {
                    throw LambdaHandler.<RuntimeException>rethrow(e);
                }
                entries.getClass();
                ArrayList visibleEntries = new ArrayList();
                for (Object entryObject : entries) {
                    ChannelSftp.LsEntry entry = (ChannelSftp.LsEntry) entryObject;
                    // The "." and ".." entries are excluded from the listing.
                    if (!(ConnectionUiUtils.nullSafeEquals(entry.getFilename(), ".") || ConnectionUiUtils.nullSafeEquals(entry.getFilename(), ".."))) {
                        visibleEntries.add(entryObject);
                    }
                }
                ArrayList remoteItems = new ArrayList(visibleEntries.size());
                for (Object entryObject : visibleEntries) {
                    ChannelSftp.LsEntry entry = (ChannelSftp.LsEntry) entryObject;
                    String filename = entry.getFilename();
                    filename.getClass();
                    listingTransfer.getClass();
                    String childPath = SftpTransfer.joinPath(directory, filename);
                    boolean isDir = false;
                    // Symlinks are resolved with stat on the link path. If stat throws, the link
                    // counts as a file instead of failing the whole listing.
                    if (!entry.getAttrs().isDir()) {
                        if (entry.getAttrs().isLink()) {
                            Object probe;
                            try {
                                probe = listChannel.stat(childPath).isDir();
                            } catch (Throwable e) {
                                probe = null;
                            }
                            Boolean fallback = Boolean.FALSE;
                            if (probe == null) {
                                probe = fallback;
                            }
                            if ((Boolean) probe) {
                                isDir = true;
                            }
                        }
                    } else {
                        isDir = true;
                    }
                    // Seconds become milliseconds in long arithmetic, so 60 becomes 60000 without
                    // int overflow.
                    remoteItems.add(new RemoteItem(Objects.requireNonNull(entry.getFilename()), childPath, isDir, entry.getAttrs().getSize(), entry.getAttrs().getMTime() * 1000L, Objects.requireNonNull(entry.getAttrs().getPermissionsString())));
                }
                // Sorted by the first key, with the second key breaking ties.
                return ListOps.sortedWith(remoteItems, ComparisonsKt.compareBy(new KeySelector((byte) 4), new KeySelector((byte) 5)));
            case 7:
                ArrayList groupSource = (ArrayList) first;
                Function1 onItemClick = (Function1) second;
                LazyListScope groupedScope = (LazyListScope) value;
                groupedScope.getClass();
                if (groupSource.isEmpty()) {
                    groupedScope.item(null, null, (Function3) ListItemContent.defaultText);
                }
                ArrayList groups = UiHelpers.groupTemplates(groupSource);
                for (Object groupObject : groups) {
                    Pair group = (Pair) groupObject;
                    String groupName = (String) group.getFirst();
                    List groupItems = (List) group.getSecond();
                    String groupKey = "g-".concat(groupName);
                    GroupTitleContent header = new GroupTitleContent(groupName, (byte) 3);
                    groupedScope.item(groupKey, null, (Function3) ComposableLambdas.instance(1718375454, true, header));
                    KeySelector keySelector = new KeySelector((byte) 12);
                    int itemCount = groupItems.size();
                    IndexedItemKey keyFactory = new IndexedItemKey(keySelector, groupItems, (byte) 17);
                    IndexAccessor contentTypeFactory = new IndexAccessor(groupItems, (byte) 8);
                    ItemListContent itemContent = new ItemListContent(groupItems, onItemClick, (byte) 1);
                    groupedScope.items(itemCount, keyFactory, contentTypeFactory, (Function4) ComposableLambdas.instance(802480018, true, itemContent));
                }
                return unit;
            case 15:
                State scaleValue = (State) first;
                State alphaValue = (State) second;
                GraphicsLayerScope layer = (GraphicsLayerScope) value;
                layer.setScaleX(((Number) scaleValue.getValue()).floatValue());
                // The scale is applied equally to X and Y.
                layer.setScaleY(((Number) scaleValue.getValue()).floatValue());
                layer.setAlpha(((Number) alphaValue.getValue()).floatValue());
                return unit;
            // Any other kind returns Unit; no caller builds one.
            default:
                return unit;
        }
    }
}
