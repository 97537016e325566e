/*
 * Runs one of ten suspend bodies chosen by kind, sharing one label field and one payload field.
 * Kind 0 posts a JSON payment over HTTP and returns a Result. Kind 1 collects a state flow through
 * PollStep, 2 awaits PendingWork, 3 springs an offset back to zero, 4 moves an IndexTarget, 5
 * invalidates a layer on frames between signals, 6 runs frame callbacks while a scope is active, 7
 * and 9 run scoped blocks, 8 runs a pointer handler, and any other kind invokes a NodeAction. For
 * kinds 0 and 4, label also carries an integer argument, the amount or the index; neither body
 * suspends, so that value is never overwritten. invoke always builds a fresh instance through
 * create and then starts its body.
 */
package unnamed

import android.util.Log
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import java.net.HttpURLConnection
import java.net.URL
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class PaymentRequestContinuation : SuspendLambda, Function2 {

    val kind: Int
    /**
     * Input for the chosen kind. Kind 6 rewrites it with the scope before every frame wait, so the
     * scope can be read back on resume.
     */
    var payload: Any?
    var label: Int

    /**
     * Used by create for kinds 0 and 4, so the integer argument stored in label is copied into the
     * new instance.
     */
    constructor(payload: Any?, label: Int, completion: Continuation?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.payload = payload
        this.label = label
    }

    constructor(payload: Any?, completion: Continuation?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.payload = payload
        this.label = 0
    }

    /**
     * Fixes kind to 6; create later fills payload from its value argument.
     */
    constructor(arity: Int, completion: Continuation?) : super(arity, completion) {
        this.kind = 6
        this.payload = null
        this.label = 0
    }

    /**
     * Kind 4 drops the body's result and returns Unit; kind 5 reports COROUTINE_SUSPENDED to the
     * caller; every other kind returns what the body returned.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? = when (kind) {
        4 -> {
            (create(completion as Continuation?, scope) as PaymentRequestContinuation).invokeSuspend(Unit.INSTANCE)
            Unit.INSTANCE
        }
        5 -> {
            (create(completion as Continuation?, scope) as PaymentRequestContinuation).invokeSuspend(Unit.INSTANCE)
            CoroutineSingletons.COROUTINE_SUSPENDED
        }
        else -> (create(completion as Continuation?, scope) as PaymentRequestContinuation).invokeSuspend(Unit.INSTANCE)
    }

    /**
     * Only kind 6 uses value, taking it as the CoroutineScope payload; the other kinds ignore it
     * and copy this instance's payload.
     */
    override fun create(completion: Continuation?, value: Any?): Continuation = when (kind) {
        0, 4 -> PaymentRequestContinuation(payload, label, completion, kind)
        6 -> PaymentRequestContinuation(2, completion).also { it.payload = value }
        else -> PaymentRequestContinuation(payload, completion, kind)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val intrinsic = CoroutineSingletons.COROUTINE_SUSPENDED
        when (kind) {
            0 -> {
                Results.throwOnFailure(result)
                val txnId = payload as String
                val amount = label

                Log.d("PAYMENT_DEBUG", "🌐 [sendPayment] Начинаем сетевой запрос. ID=$txnId, Amount=$amount")

                return run {
                    var connection: HttpURLConnection? = null
                    try {
                        // The base address comes from a system property, falling back to a
                        // default, with "/pay" appended.
                        val url = URL(System.getProperty("jalsara.server", "https://shop.example") + "/pay")
                        Log.d("PAYMENT_DEBUG", "🔌 [sendPayment] Открываем соединение с $url")

                        connection = url.openConnection() as HttpURLConnection
                        connection.apply {
                            requestMethod = "POST"
                            // Both timeouts are 10000 ms, so an unresponsive server ends in an
                            // exception that the catch below turns into a failure.
                            connectTimeout = 10000
                            readTimeout = 10000
                            doOutput = true
                            setRequestProperty("Content-Type", "application/json; charset=UTF-8")
                            // Redirects are not followed, so a 3xx status lands in the error
                            // branch with its own code.
                            instanceFollowRedirects = false
                        }

                        // quote escapes and wraps the id, while amount is written as a bare
                        // integer; for id abc and amount 150 this gives {"id":"abc","amount":150}.
                        val jsonBody = """{"id":${JSONObject.quote(txnId)},"amount":$amount}"""
                        Log.d("PAYMENT_DEBUG", "📦 [sendPayment] Тело запроса: $jsonBody")

                        // toByteArray encodes as UTF-8, which matches the charset declared in the
                        // Content-Type header.
                        connection.outputStream.use { os ->
                            os.write(jsonBody.toByteArray())
                        }

                        Log.d("PAYMENT_DEBUG", "⏳ [sendPayment] Ожидаем ответа от сервера...")

                        // Reading responseCode waits for the server's status line; a connection or
                        // timeout error thrown here goes to the catch.
                        val responseCode = connection.responseCode
                        Log.d("PAYMENT_DEBUG", "📊 [sendPayment] HTTP Status: $responseCode")

                        // Any status from 200 to 299 counts as success, so 204 succeeds while 302
                        // or 400 produce a failure that carries the error body.
                        when (responseCode) {
                            in 200..299 -> Result.success(true)
                            else -> {
                                // Попытка прочитать тело ошибки для отладки
                                val errorMsg = try {
                                    // A missing error stream gives a placeholder text, and a
                                    // failed read becomes a message instead of an exception.
                                    connection.errorStream?.bufferedReader()?.use { it.readText() }
                                        ?: "Пустое тело ответа"
                                } catch (e: Exception) {
                                    "Не удалось прочитать тело ошибки: ${e.message}"
                                }
                                Log.e("PAYMENT_DEBUG", "💀 ТЕЛО ОШИБКИ $responseCode: $errorMsg")
                                Result.failure(Exception("Ошибка HTTP: $responseCode. Ответ: $errorMsg"))
                            }
                        }
                    } catch (e: Exception) {
                        Log.e("PAYMENT_DEBUG", "💥 [sendPayment] Исключение: ${e.javaClass.simpleName} - ${e.message}")
                        Result.failure(e)
                    } finally {
                        // connection stays null if the failure came before openConnection, hence
                        // the safe call.
                        connection?.disconnect()
                    }
                }
            }
            1 -> {
                when (label) {
                    0 -> {
                        Results.throwOnFailure(result)
                        // These three references are handed to PollStep, which can keep values in
                        // them from one emission to the next.
                        val latest = Ref.ObjectRef<Any?>()
                        val previous = Ref.ObjectRef<Any?>()
                        val oldest = Ref.ObjectRef<Any?>()
                        val owner = payload as PollAstroSetJob
                        val flow = owner.state.flow
                        val step = PollStep(latest, previous, oldest, owner, 2)
                        label = 1
                        // The result of collectWith is ignored and the body reports suspension
                        // unconditionally; it continues only through a resume at label 1.
                        StateFlowSource.collectWith(flow, step, this)
                        return intrinsic
                    }
                    1 -> Results.throwOnFailure(result)
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit.INSTANCE
            }
            2 -> {
                when (label) {
                    0 -> {
                        Results.throwOnFailure(result)
                        val work = payload as PendingWork
                        label = 1
                        if (ScopeFunctions.awaitWork(work, null, this) === intrinsic) return intrinsic
                    }
                    1 -> Results.throwOnFailure(result)
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit.INSTANCE
            }
            3 -> {
                when (label) {
                    0 -> {
                        Results.throwOnFailure(result)
                        // The offset is animated to 0 with a spring spec, and the body resumes at
                        // label 1 when the animation finishes.
                        val flowState = (payload as OffsetHolder).offset as AnimatedValue
                        val spec = AnimationSpecs.spring(0.0f, 400.0f, 0.5f, 1)
                        label = 1
                        if (Animations.animateTo(flowState, 0.0f, spec, true, null, this, 8) === intrinsic) return intrinsic
                    }
                    1 -> Results.throwOnFailure(result)
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit.INSTANCE
            }
            4 -> {
                Results.throwOnFailure(result)
                (payload as IndexTarget).moveTo(label)
                return Unit.INSTANCE
            }
            5 -> {
                // Пока есть слой, перерисовывает его на каждом кадре; между кадрами ждёт сигнала
                val holder = payload as PollAstroGenJob
                // label 1 means a signal has just fired, so the first wait is skipped. label 2
                // means a frame has fired: the layer is invalidated and the body waits for the
                // next signal. For example, a resume at 2 runs invalidate, then signal.await, then
                // the loop.
                var resumedInLoop = false
                when (label) {
                    0 -> Results.throwOnFailure(result)
                    1 -> {
                        Results.throwOnFailure(result)
                        resumedInLoop = true
                    }
                    2 -> {
                        Results.throwOnFailure(result)
                        holder.layer?.let { (it as LayerImpl).invalidate() }
                    }
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                if (!resumedInLoop) {
                    val signal = holder.signal
                    if (signal != null) {
                        label = 1
                        if (signal.await(this) === intrinsic) return intrinsic
                    }
                }
                while (true) {
                    if (holder.layer != null) {
                        val frame = FrameAction(20)
                        label = 2
                        // A suspension breaks out of the loop, and the body then returns
                        // COROUTINE_SUSPENDED; a frame that completes at once invalidates inline.
                        if (Animations.frameClock(context).withFrameNanos(FrameCallbackAdapter(frame, 1), this) === intrinsic) break
                        holder.layer?.let { (it as LayerImpl).invalidate() }
                    }
                    val signal = holder.signal
                    if (signal != null) {
                        label = 1
                        if (signal.await(this) === intrinsic) break
                    }
                }
                return intrinsic
            }
            6 -> {
                val scopePayload: CoroutineScope
                when (label) {
                    0 -> {
                        Results.throwOnFailure(result)
                        scopePayload = payload as CoroutineScope
                    }
                    1 -> {
                        scopePayload = payload as CoroutineScope
                        Results.throwOnFailure(result)
                    }
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Activity is checked before every frame, so cancelling the scope ends the loop
                // with Unit at the next pass.
                while (Tokens.isActive(scopePayload.coroutineContext())) {
                    val frame = FrameAction(20)
                    payload = scopePayload
                    label = 1
                    if (Animations.frameClock(context).withFrameNanos(frame, this) === intrinsic) return intrinsic
                }
                return Unit.INSTANCE
            }
            7 -> {
                when (label) {
                    0 -> {
                        Results.throwOnFailure(result)
                        val signal = (payload as TaskHolder).task as AwaitableSignal
                        label = 1
                        // withScope's return value is passed straight back, whether it is a result
                        // or the suspended marker; on resume at label 1 the resumed value is
                        // returned unchanged.
                        return ScopeFunctions.withScope(ScopedBlock(signal, null, 18), this)
                    }
                    1 -> {
                        Results.throwOnFailure(result)
                        return result
                    }
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            8 -> {
                val node = payload as PointerInputNode
                when (label) {
                    0 -> {
                        Results.throwOnFailure(result)
                        val handler: PointerInputEventHandler = node.handler
                        // The resume point is set to 2, and labels 1 and 2 are handled the same
                        // way on resume.
                        label = 2
                        if (handler.invoke(node, this) === intrinsic) return intrinsic
                    }
                    1, 2 -> Results.throwOnFailure(result)
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit.INSTANCE
            }
            9 -> {
                when (label) {
                    0 -> {
                        Results.throwOnFailure(result)
                        val refresher = payload as Refresher
                        label = 1
                        if (ScopeFunctions.withScope(RefreshBlock(refresher, null), this) === intrinsic) return intrinsic
                    }
                    1 -> Results.throwOnFailure(result)
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit.INSTANCE
            }
            else -> {
                when (label) {
                    0 -> {
                        Results.throwOnFailure(result)
                        // Every remaining kind treats payload as a NodeAction and awaits its
                        // invoke with this continuation.
                        val action = payload as NodeAction
                        label = 1
                        if (action.invoke(this) === intrinsic) return intrinsic
                    }
                    1 -> Results.throwOnFailure(result)
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit.INSTANCE
            }
        }
    }
}
