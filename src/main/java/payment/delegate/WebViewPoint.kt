package payment.delegate

typealias WebViewPoint = app.delegates.PaymentDelegate
