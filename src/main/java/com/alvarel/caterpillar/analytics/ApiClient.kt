package com.alvarel.caterpillar.analytics

class ApiClient {
    private val retrofit: la.u_2 =
        la.u_2
            .b_2()
            .b("https://collector.example/v1/")
            .a(ma.a_2.f())
            .f(
                q9.z_2
                    .a_2()
                    .b(),
            ).d()

    fun getHoneyCombService(): CollectorService = retrofit.b(CollectorService::class.java)
}
