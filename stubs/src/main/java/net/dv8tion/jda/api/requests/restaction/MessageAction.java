// Stand-in for JDA 4 (served by no registry here): a message that is sent when queued.
package net.dv8tion.jda.api.requests.restaction;

public class MessageAction {
    private final Runnable send;

    public MessageAction(Runnable send) {
        this.send = send;
    }

    public void queue() {
        send.run();
    }
}
