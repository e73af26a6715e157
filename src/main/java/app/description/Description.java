/*
 * Chainable text-building contract whose methods each return a Description for further appends.
 */
package app.description;

public interface Description {
    Description appendDescriptionOf(SelfDescribing selfDescribing);

    Description appendText(String str);

    Description appendValue(Object obj);
}
