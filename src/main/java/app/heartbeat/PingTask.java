package app.heartbeat;

import java.io.IOException;
import java.net.SocketTimeoutException;

import messaging.Channel;
import messaging.Message;
import timeout.TimeoutBase;

public final class PingTask extends TimeoutBase {

    public final SearchType connection;

    public PingTask(SearchType connection) {
        super();
        this.connection = connection;
    }

    @Override
    public IOException newTimeoutException(IOException cause) {
        // Timeouts surface as SocketTimeoutException so callers that catch socket timeouts handle
        // them too; a cause is attached only when one is given.
        var socketTimeoutException = new SocketTimeoutException("timeout");
        if (cause != null) {
            socketTimeoutException.initCause(cause);
        }
        return socketTimeoutException;
    }

    @Override
    public void sendPing() {
        connection.setState(9);
        SessionPool heartbeatManager = connection.session;
        // 上一次 ping 尚未收到回应时，不再发送 ping 消息
        synchronized (heartbeatManager) {
            if (heartbeatManager.received < heartbeatManager.sent) return;
            // 记录下一次发送 ping 消息次数，和期望收到 pong 消息的时间
            heartbeatManager.sent = heartbeatManager.sent + 1;
            // The deadline is one second after this send, taken from System.nanoTime, so
            // wall-clock changes do not move it.
            heartbeatManager.deadline = System.nanoTime() + 1_000_000_000L;
        }

        // The channel is read outside the lock; the counters were already updated under it.
        Channel channel = heartbeatManager.channel;
        // 立即投递 ping 任务
        Message writeMessage = new Message(2, heartbeatManager.name + " ping", heartbeatManager);
        channel.post(writeMessage, 0L);
    }


    public void throwIfTimedOut() {
        if (timedOut()) {
            // sneakyThrow never returns. The outer throw only lets Java see that this branch ends.
            throw sneakyThrow(newTimeoutException(null));
        }
    }

    // 抛出受检异常而不在签名中声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
