package flow;

import functions.Transformer;
import app.tools.TtTools;

public final class FlowExtensions extends FlowBase {

    /**
     * Returns a {@link TransformFlow} over the given flow and transform.
     */
    public static final ValueFlow combine(ValueFlow flow, Transformer transform) {
        // Rejects a null flow before wrapping it; the transform is not checked here.
        TtTools.checkParameterNotNull(flow, "<this>");
        return new TransformFlow<>(flow, transform);
    }
}
