package androidx.compose.ui.input.pointer;

import unnamed.Continuation;

/**
 * Stands in for the UI toolkit's PointerInputEventHandler: it is called as invoke(node,
 * continuation), which the served interface can't take. It returns COROUTINE_SUSPENDED while it
 * waits, then resumes continuation.
 */
public interface PointerInputEventHandler {
    Object invoke(Object node, Continuation continuation);
}
