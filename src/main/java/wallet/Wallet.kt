package wallet

typealias WalletClient = com.google.android.gms.wallet.PaymentsClient

typealias WalletApi = com.google.android.gms.wallet.Wallet

typealias WalletSettings = com.google.android.gms.wallet.Wallet.WalletOptions

typealias WalletSettingsBuilder = com.google.android.gms.wallet.Wallet.WalletOptions.Builder

typealias ReadyToPayRequest = com.google.android.gms.wallet.IsReadyToPayRequest

typealias WalletPaymentRequest = com.google.android.gms.wallet.PaymentDataRequest
