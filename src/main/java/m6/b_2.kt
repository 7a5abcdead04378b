package m6

typealias b_2 = app.common.InputDelegate<app.common.TextInputData>
