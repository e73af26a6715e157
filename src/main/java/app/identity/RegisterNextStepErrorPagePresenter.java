package app.identity;

/**
 * The presenter of the register flow's next-step error page; its binding holds it but calls none
 * of it.
 */
public class RegisterNextStepErrorPagePresenter {
}
