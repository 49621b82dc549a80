/*
 * Checks library parts under Robolectric: sign-in parcels that must read past a field they don't
 * know, a sign-in proxy, the main-looper coroutine dispatcher, thread context save and restore,
 * CombinedContext lookup and equality, and shadow colours. Each test builds its objects directly
 * and asserts on their fields, with no screen or network involved.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import account.ResolveAccountRequest;
import account.ResolveAccountResponse;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import auth.signin.*;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import coroutines.context.CombinedContext;
import handler.HandlerFactory;
import java.util.Arrays;
import kotlin.Unit;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import servers.SignInServiceStandIn;
import threadcontext.ThreadContextKt;
import ui.shadow.ShadowPainter;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    @Test
    public void signInParcelsRoundTripPastUnknownFields() {
        // Version and account survive the trip even with the unknown field 99 placed first; a null
        // account comes back null.
        AccountResponse a = trip(new AccountResponse(3, new ResolveAccountRequest("me")), AccountResponse.CREATOR);
        assertEquals(3, a.version);
        assertEquals("me", a.account.accountName);
        assertNull(trip(new AccountResponse(1, null), AccountResponse.CREATOR).account);

        ConnectionResponse c = trip(new ConnectionResponse(1, new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED),
                new ResolveAccountResponse("me")), ConnectionResponse.CREATOR);
        assertEquals(ConnectionResult.SIGN_IN_REQUIRED, c.connectionResult.getErrorCode());
        assertEquals("me", c.resolution.accountName);

        // Status follows the scopes: a list reports RESULT_SUCCESS, null reports
        // RESULT_INTERNAL_ERROR.
        ScopeListResponse s = trip(new ScopeListResponse(Arrays.asList("email", "profile"), "me"), ScopeListResponse.CREATOR);
        assertEquals(Arrays.asList("email", "profile"), s.scopes);
        assertSame(Status.RESULT_SUCCESS, s.getStatus());
        assertSame(Status.RESULT_INTERNAL_ERROR, trip(new ScopeListResponse(null, null), ScopeListResponse.CREATOR).getStatus());

        // Built with these values a response reports RESULT_INTERNAL_ERROR, while the no-argument
        // one reports RESULT_SUCCESS; data keeps the Intent's action across the trip.
        SignInResponse r = trip(new SignInResponse(2, 7, new Intent("x")), SignInResponse.CREATOR);
        assertEquals(2, r.version);
        assertEquals("x", r.data.getAction());
        assertSame(Status.RESULT_INTERNAL_ERROR, r.getStatus());
        assertSame(Status.RESULT_SUCCESS, trip(new SignInResponse(), SignInResponse.CREATOR).getStatus());
    }

    @Test
    public void signInProxySendsRequestAndCallbacks() throws Exception {
        SignInServiceStandIn service = new SignInServiceStandIn();
        SignInCallbacksStub callbacks = new SignInCallbacksStub() {};
        new SignInServiceProxy(service).signIn(new AccountResponse(1, new ResolveAccountRequest("me")), callbacks);
        assertEquals("me", service.request.account.accountName);
        assertSame(callbacks, service.callbacks);
        // Null callbacks reach the service as null rather than as some placeholder.
        new SignInServiceProxy(service).signIn(new AccountResponse(1, null), null);
        assertNull(service.callbacks);
    }

    @Test
    public void mainDispatcherRunsBlocksOnMainLooper() throws Exception {
        // A handler from createHandler marks the messages it sends asynchronous, so looper sync
        // barriers don't hold them back.
        Message m = Message.obtain();
        HandlerFactory.createHandler(Looper.getMainLooper()).sendMessage(m);
        assertTrue(m.isAsynchronous());

        MainCoroutineDispatcher main = HandlerFactory.INSTANCE.getMainDispatcher();
        Thread[] ran = new Thread[1];
        // Dispatching from a thread other than main only posts the block, so it hasn't run when
        // that thread ends, and runs on the test thread once the main looper idles.
        Thread other = new Thread(() -> launch(main, ran));
        other.start();
        other.join();
        assertNull(ran[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Thread.currentThread(), ran[0]);

        // From the main thread the immediate dispatcher needs no dispatch, so the block runs in
        // place before launch returns.
        ran[0] = null;
        launch(main.getImmediate(), ran);
        assertSame(Thread.currentThread(), ran[0]);
    }

    @Test
    public void threadContextSavedAndRestored() {
        ThreadLocal<String> a = new ThreadLocal<>(), b = new ThreadLocal<>();
        a.set("a0");
        b.set("b0");
        CoroutineContext one = ThreadContextElementKt.asContextElement(a, "a1");
        // updateThreadContext sets a to the element's value and returns the state
        // restoreThreadContext needs to put a0 back.
        Object state = ThreadContextKt.updateThreadContext(one, null);
        assertEquals("a1", a.get());
        ThreadContextKt.restoreThreadContext(one, state);
        assertEquals("a0", a.get());

        // CoroutineName isn't a thread context element, so only a and b change, and one restore
        // puts both back; a context with no such element changes nothing.
        CoroutineContext several = one.plus(new CoroutineName("x")).plus(ThreadContextElementKt.asContextElement(b, "b1"));
        state = ThreadContextKt.updateThreadContext(several, null);
        assertEquals("a1" + "b1", a.get() + b.get());
        ThreadContextKt.restoreThreadContext(several, state);
        assertEquals("a0" + "b0", a.get() + b.get());

        CoroutineContext none = new CoroutineName("x");
        ThreadContextKt.restoreThreadContext(none, ThreadContextKt.updateThreadContext(none, null));
        assertEquals("a0", a.get());
    }

    @Test
    public void combinedContextLooksUpRemovesAndCompares() {
        CoroutineName name = new CoroutineName("n");
        CoroutineDispatcher io = Dispatchers.getIO();
        NonCancellable job = NonCancellable.INSTANCE;
        CombinedContext two = new CombinedContext(name, io);
        CombinedContext three = new CombinedContext(two, job);
        assertSame(name, three.get(CoroutineName.Key));
        assertSame(job, three.get(Job.Key));
        assertNull(two.get(Job.Key));
        // Removing the outermost element returns the inner context itself, and removing an absent
        // key returns the same instance.
        assertSame(two, three.minusKey(Job.Key));
        assertSame(three, three.minusKey(CoroutineExceptionHandler.Key));
        assertSame(io, three.minusKey(Job.Key).minusKey(CoroutineName.Key));
        // Removing io, the middle element, by its interceptor key builds a new context, so
        // equality is checked rather than identity.
        assertEquals(new CombinedContext(name, job), three.minusKey(ContinuationInterceptor.Key));
        // Equality ignores nesting order: the same three elements nested as ((job, io), name)
        // still equal three.
        assertEquals(new CombinedContext(new CombinedContext(job, io), name), three);
        assertNotEquals(two, three);
        assertEquals("[CoroutineName(n), Dispatchers.IO, NonCancellable]", three.toString());
    }

    @Test
    public void shadowColoursKeepRgb() {
        ShadowPainter p = new ShadowPainter();
        assertEquals(0x44000000, p.shadowPaint.getColor());
        // Each derived colour keeps the given RGB and takes its own top byte, 0x44, 0x14 and 0x00
        // from start to end, dropping the given 0xFF; the paint takes the start colour.
        p.setShadowColor(0xFF336699);
        assertEquals(0x44336699, p.shadowStartColor);
        assertEquals(0x14336699, p.shadowMiddleColor);
        assertEquals(0x00336699, p.shadowEndColor);
        assertEquals(0x44336699, p.shadowPaint.getColor());
    }

    /**
     * Stores in ran[0] the thread on which d runs the block, so callers can check when and where
     * it ran.
     */
    private static void launch(CoroutineDispatcher d, Thread[] ran) {
        BuildersKt.launch(GlobalScope.INSTANCE, d, CoroutineStart.DEFAULT, (scope, c) -> {
            ran[0] = Thread.currentThread();
            return Unit.INSTANCE;
        });
    }

    // Writes o, then reads it back with an unknown field (id 99) put before its own.
    private static <T> T trip(Parcelable o, Parcelable.Creator<T> creator) {
        // written gets the object's own bytes; read gets a new header, the unknown field and then
        // those bytes.
        Parcel written = Parcel.obtain(), read = Parcel.obtain();
        o.writeToParcel(written, 0);
        int header = SafeParcelWriter.beginObjectHeader(read);
        SafeParcelWriter.writeString(read, 99, "unknown", false);
        // Copies written after the unknown field, leaving out its first 8 bytes, so field 99 comes
        // before the object's own fields inside read's header.
        read.appendFrom(written, 8, written.dataSize() - 8);
        SafeParcelWriter.finishObjectHeader(read, header);
        read.setDataPosition(0);
        return creator.createFromParcel(read);
    }
}
