package app.vpn.server.ui.contract;

/**
 * The sign-up screen, as SignUpFragment implements it.
 */
public interface SignUpView {
}
