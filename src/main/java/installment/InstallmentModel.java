package installment;

import finance.installment.BankTransferCallbackImpl;

/**
 * The phone-verification model: the verification code requests of BankTransferCallbackImpl.
 */
public class InstallmentModel extends BankTransferCallbackImpl {
}
