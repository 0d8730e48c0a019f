// Stands in for the platform node provider of a compat provider: a platform AccessibilityNodeProvider that asks the holder.
package accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import app.libinfo.MultiTypeHolder;

/**
 * Text search is not overridden, so it gives null here, unlike androidx's compat provider, which
 * asks the compat provider.
 */
public class NodeProvider extends AccessibilityNodeProvider {
    private final MultiTypeHolder holder;

    public NodeProvider(MultiTypeHolder holder) {
        this.holder = holder;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        NodeInfo node = holder.getSlot(virtualViewId);
        return node == null ? null : node.info;
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        NodeInfo node = holder.getSlotAt(focus);
        return node == null ? null : node.info;
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return holder.onCommand(virtualViewId, action, arguments);
    }
}
