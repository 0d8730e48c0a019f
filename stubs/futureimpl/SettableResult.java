// Stands in for a settable future: completed from outside through AbstractFutureBase's compare-and-set.
package futureimpl;

import futures.AbstractFutureBase;

public final class SettableResult extends AbstractFutureBase {
}
