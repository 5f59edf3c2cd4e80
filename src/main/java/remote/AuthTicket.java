package remote;

/** A sign-on ticket of the document search service and the time (ms) it was fetched. */
public final class AuthTicket {
    private final String ticket;
    private final long ticketTime;

    public AuthTicket(String ticket, long ticketTime) {
        this.ticket = ticket;
        this.ticketTime = ticketTime;
    }

    public String getTicket() {
        return ticket;
    }

    public long getTicketTime() {
        return ticketTime;
    }
}
