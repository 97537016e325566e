package unnamed

/** Stand-in for the toolkit's awaited state: flow is signalled when the state is done. */
class PollState(val flow: AwaitableSignal)
