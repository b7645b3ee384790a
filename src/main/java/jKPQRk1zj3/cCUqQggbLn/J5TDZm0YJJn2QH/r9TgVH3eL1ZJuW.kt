package jKPQRk1zj3.cCUqQggbLn.J5TDZm0YJJn2QH

annotation class r9TgVH3eL1ZJuW
