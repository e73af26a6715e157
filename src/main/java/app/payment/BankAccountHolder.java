/*
 * Empty abstract generic base class with one type parameter and no members.
 */
package app.payment;

public abstract class BankAccountHolder<BankAccount> {
}
