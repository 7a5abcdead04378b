package J5

typealias c_2 = app.giftcard.DefaultGiftCardDelegate
