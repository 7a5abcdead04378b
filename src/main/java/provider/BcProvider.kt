package provider

typealias BcProvider = org.bouncycastle.jce.provider.BouncyCastleProvider
