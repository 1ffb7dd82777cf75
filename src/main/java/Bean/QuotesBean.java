package Bean;

/**
 * One quote read from assets/quotes.json.
 */
public class QuotesBean {

    private String body;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
