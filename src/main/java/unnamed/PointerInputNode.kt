package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler

/** Stand-in for the toolkit's pointer input node: the handler it runs. */
class PointerInputNode(val handler: PointerInputEventHandler)
