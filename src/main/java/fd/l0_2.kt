package fd

/** Only its type is used: a supplier that hands out new ids checks its target against it. */
class l0_2
