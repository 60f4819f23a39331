// Stand-in for the app's chat socket server (part of the local backend replacement for a
// server that can't be had here). Stores incoming frames as chat messages and relays them.
package stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ChatSocket extends WebSocketServer {
    private final CountDownLatch started = new CountDownLatch(1);

    ChatSocket(int port) { super(new InetSocketAddress("127.0.0.1", port)); }

    static ChatSocket start(int port) {
        ChatSocket s = new ChatSocket(port);
        s.setReuseAddr(true);
        s.setDaemon(true);
        s.start();
        try {
            s.started.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return s;
    }

    @Override
    public void onStart() { started.countDown(); }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake hs) {
        Matcher m = Pattern.compile("[?&]user_id=(\\d+)").matcher(hs.getResourceDescriptor());
        if (m.find()) conn.setAttachment(Long.parseLong(m.group(1)));
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject in;
        try {
            in = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        JsonObject msg = BackendServer.storeChat(in);
        if (msg == null) return;
        long sender = msg.get("sender_id").getAsLong(), receiver = msg.get("receiver_id").getAsLong();
        if (conn.getAttachment() == null) conn.setAttachment(sender);
        String out = BackendServer.GSON.toJson(msg);
        boolean everyone = receiver == 0 || msg.get("reply_id").getAsLong() != 0;
        for (WebSocket c : getConnections()) {
            Object who = c.getAttachment();
            if (!c.isOpen()) continue;
            if (everyone || (who instanceof Long && ((Long) who == sender || (Long) who == receiver))) c.send(out);
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) { }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) { System.err.println("Chat socket stand-in: " + ex); started.countDown(); }
    }
}
