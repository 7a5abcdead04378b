package matrix

typealias BarcodeMatrix = com.google.zxing.common.BitMatrix
