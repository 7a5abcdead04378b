package menu

typealias MenuCallback = androidx.appcompat.view.menu.MenuBuilder.Callback

typealias MenuModel = androidx.appcompat.view.menu.MenuBuilder
