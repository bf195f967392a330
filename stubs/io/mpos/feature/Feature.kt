// Stand-in for the payment SDK's feature base: the pieces a feature (a state machine) is built
// from. A BaseGateway takes requests, handles each in its own coroutine and emits responses that
// its owner collects; a BaseFeature holds one state and applies actions and gateway responses to
// it one at a time; an MviBoundary is what the UI talks to.
package io.mpos.feature

import io.mpos.logger.logError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * A gateway between a feature and the outside world (SDK, backend, device).
 *
 * [sendRequest] may be called from any thread and returns at once: the request is handled by
 * [handleRequest] in a coroutine of its own, launched in [scope] (so requests start in the order
 * they were sent, and a long-running one does not hold back the next). A request whose handling
 * throws is logged under [tag] and dropped. Responses go out through [sendResponse] into one
 * unbounded channel, read by the gateway's owner through [responses].
 */
abstract class BaseGateway<in Request, Response>(
    private val scope: CoroutineScope,
    val tag: String,
) {
    private val responseChannel = Channel<Response>(Channel.UNLIMITED)

    fun sendRequest(request: Request) {
        scope.launch {
            try {
                handleRequest(request)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                logError(tag, "Failed to handle request $request: ${e.message}", e)
            }
        }
    }

    protected abstract suspend fun handleRequest(request: Request)

    /** Queues a response for the owner; never suspends. Ignored once the owner closed the channel. */
    fun sendResponse(response: Response) {
        responseChannel.trySend(response)
    }

    /** The responses in the order they were sent. One channel: each response is received once. */
    fun responses(): ReceiveChannel<Response> = responseChannel
}

/**
 * A feature: one [State], changed only by [reduce] (for actions given to [send]) and by the
 * reducers given to [collectResponses] (for gateway responses). All changes run one after the
 * other in [scope], in the order they arrived, and each result is published on [states]. A
 * reducer that throws is logged and leaves the state as it was.
 */
abstract class BaseFeature<State, Action>(
    private val scope: CoroutineScope,
    initialState: State,
    private val tag: String = "BaseFeature",
) {
    private val mutableStates = MutableStateFlow(initialState)
    private val updates = Channel<Pair<Any?, suspend (State) -> State>>(Channel.UNLIMITED)

    val states: StateFlow<State> = mutableStates.asStateFlow()

    init {
        scope.launch {
            for ((input, update) in updates) {
                try {
                    mutableStates.value = update(mutableStates.value)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    logError(tag, "Failed to reduce $input: ${e.message}", e)
                }
            }
        }
    }

    /** Queues [action]; returns at once. */
    fun send(action: Action) {
        updates.trySend(action to { state -> reduce(state, action) })
    }

    protected abstract suspend fun reduce(state: State, action: Action): State

    /** Applies every response of [gateway] to the state with [reduceResponse], in arrival order. */
    protected fun <Response> collectResponses(
        gateway: BaseGateway<*, Response>,
        reduceResponse: suspend (State, Response) -> State,
    ) {
        scope.launch {
            for (response in gateway.responses()) {
                updates.trySend(response to { state -> reduceResponse(state, response) })
            }
        }
    }
}

/** The state the feature holds now. */
fun <State> BaseFeature<State, *>.getCurrentState(): State = states.value

/** What a screen talks to: it sends [Event]s and observes [ViewState]s. */
interface MviBoundary<in Event, out ViewState> {
    val viewStates: Flow<ViewState>
    fun send(event: Event)
}
