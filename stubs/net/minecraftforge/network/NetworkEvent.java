// Stand-in for Forge's network event (Forge is not served by any registry here).
package net.minecraftforge.network;

public class NetworkEvent {
    /** The context a packet handler gets; this JVM's client runs on one thread. */
    public static class Context {
        public void enqueueWork(Runnable work) {
            work.run();
        }
    }
}
