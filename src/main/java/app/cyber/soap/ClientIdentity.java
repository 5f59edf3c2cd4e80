package app.cyber.soap;

/** Who asks the certificate service: the language (culture, e.g. "it-IT") answers come in. */
public final class ClientIdentity {
    public final String cultureInfo;

    public ClientIdentity(String cultureInfo) {
        this.cultureInfo = cultureInfo == null || cultureInfo.isEmpty() ? "en-US" : cultureInfo;
    }
}
